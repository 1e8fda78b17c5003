package com.google.android.gms.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772008;
        public static final int adSizes = 2130772009;
        public static final int adUnitId = 2130772010;
        public static final int ambientEnabled = 2130772137;
        public static final int appTheme = 2130772345;
        public static final int buttonSize = 2130772181;
        public static final int buyButtonAppearance = 2130772352;
        public static final int buyButtonHeight = 2130772349;
        public static final int buyButtonText = 2130772351;
        public static final int buyButtonWidth = 2130772350;
        public static final int cameraBearing = 2130772122;
        public static final int cameraTargetLat = 2130772123;
        public static final int cameraTargetLng = 2130772124;
        public static final int cameraTilt = 2130772125;
        public static final int cameraZoom = 2130772126;
        public static final int circleCrop = 2130772107;
        public static final int colorScheme = 2130772182;
        public static final int environment = 2130772346;
        public static final int fragmentMode = 2130772348;
        public static final int fragmentStyle = 2130772347;
        public static final int imageAspectRatio = 2130772106;
        public static final int imageAspectRatioAdjust = 2130772105;
        public static final int liteMode = 2130772127;
        public static final int mapType = 2130772121;
        public static final int maskedWalletDetailsBackground = 2130772355;
        public static final int maskedWalletDetailsButtonBackground = 2130772357;
        public static final int maskedWalletDetailsButtonTextAppearance = 2130772356;
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130772354;
        public static final int maskedWalletDetailsLogoImageType = 2130772359;
        public static final int maskedWalletDetailsLogoTextColor = 2130772358;
        public static final int maskedWalletDetailsTextAppearance = 2130772353;
        public static final int scopeUris = 2130772183;
        public static final int uiCompass = 2130772128;
        public static final int uiMapToolbar = 2130772136;
        public static final int uiRotateGestures = 2130772129;
        public static final int uiScrollGestures = 2130772130;
        public static final int uiTiltGestures = 2130772131;
        public static final int uiZoomControls = 2130772132;
        public static final int uiZoomGestures = 2130772133;
        public static final int useViewLifecycle = 2130772134;
        public static final int windowTransitionStyle = 2130772055;
        public static final int zOrderOnTop = 2130772135;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131558441;
        public static final int common_google_signin_btn_text_dark = 2131558543;
        public static final int common_google_signin_btn_text_dark_default = 2131558442;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558443;
        public static final int common_google_signin_btn_text_dark_focused = 2131558444;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558445;
        public static final int common_google_signin_btn_text_light = 2131558544;
        public static final int common_google_signin_btn_text_light_default = 2131558446;
        public static final int common_google_signin_btn_text_light_disabled = 2131558447;
        public static final int common_google_signin_btn_text_light_focused = 2131558448;
        public static final int common_google_signin_btn_text_light_pressed = 2131558449;
        public static final int common_plus_signin_btn_text_dark = 2131558545;
        public static final int common_plus_signin_btn_text_dark_default = 2131558450;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131558451;
        public static final int common_plus_signin_btn_text_dark_focused = 2131558452;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131558453;
        public static final int common_plus_signin_btn_text_light = 2131558546;
        public static final int common_plus_signin_btn_text_light_default = 2131558454;
        public static final int common_plus_signin_btn_text_light_disabled = 2131558455;
        public static final int common_plus_signin_btn_text_light_focused = 2131558456;
        public static final int common_plus_signin_btn_text_light_pressed = 2131558457;
        public static final int place_autocomplete_prediction_primary_text = 2131558495;
        public static final int place_autocomplete_prediction_primary_text_highlight = 2131558496;
        public static final int place_autocomplete_prediction_secondary_text = 2131558497;
        public static final int place_autocomplete_search_hint = 2131558498;
        public static final int place_autocomplete_search_text = 2131558499;
        public static final int place_autocomplete_separator = 2131558500;
        public static final int wallet_bright_foreground_disabled_holo_light = 2131558520;
        public static final int wallet_bright_foreground_holo_dark = 2131558521;
        public static final int wallet_bright_foreground_holo_light = 2131558522;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131558523;
        public static final int wallet_dim_foreground_holo_dark = 2131558524;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131558525;
        public static final int wallet_dim_foreground_inverse_holo_dark = 2131558526;
        public static final int wallet_highlighted_text_holo_dark = 2131558527;
        public static final int wallet_highlighted_text_holo_light = 2131558528;
        public static final int wallet_hint_foreground_holo_dark = 2131558529;
        public static final int wallet_hint_foreground_holo_light = 2131558530;
        public static final int wallet_holo_blue_light = 2131558531;
        public static final int wallet_link_text_light = 2131558532;
        public static final int wallet_primary_text_holo_light = 2131558553;
        public static final int wallet_secondary_text_holo_dark = 2131558554;
    }

    public static final class dimen {
        public static final int place_autocomplete_button_padding = 2131361916;
        public static final int place_autocomplete_powered_by_google_height = 2131361917;
        public static final int place_autocomplete_powered_by_google_start = 2131361918;
        public static final int place_autocomplete_prediction_height = 2131361919;
        public static final int place_autocomplete_prediction_horizontal_margin = 2131361920;
        public static final int place_autocomplete_prediction_primary_text = 2131361921;
        public static final int place_autocomplete_prediction_secondary_text = 2131361922;
        public static final int place_autocomplete_progress_horizontal_margin = 2131361923;
        public static final int place_autocomplete_progress_size = 2131361924;
        public static final int place_autocomplete_separator_start = 2131361925;
    }

    public static final class drawable {
        public static final int cast_ic_notification_0 = 2130837589;
        public static final int cast_ic_notification_1 = 2130837590;
        public static final int cast_ic_notification_2 = 2130837591;
        public static final int cast_ic_notification_connecting = 2130837592;
        public static final int cast_ic_notification_on = 2130837593;
        public static final int common_full_open_on_phone = 2130837595;
        public static final int common_google_signin_btn_icon_dark = 2130837596;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837597;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837598;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837599;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837600;
        public static final int common_google_signin_btn_icon_light = 2130837601;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837602;
        public static final int common_google_signin_btn_icon_light_focused = 2130837603;
        public static final int common_google_signin_btn_icon_light_normal = 2130837604;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837605;
        public static final int common_google_signin_btn_text_dark = 2130837606;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837607;
        public static final int common_google_signin_btn_text_dark_focused = 2130837608;
        public static final int common_google_signin_btn_text_dark_normal = 2130837609;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837610;
        public static final int common_google_signin_btn_text_light = 2130837611;
        public static final int common_google_signin_btn_text_light_disabled = 2130837612;
        public static final int common_google_signin_btn_text_light_focused = 2130837613;
        public static final int common_google_signin_btn_text_light_normal = 2130837614;
        public static final int common_google_signin_btn_text_light_pressed = 2130837615;
        public static final int common_ic_googleplayservices = 2130837616;
        public static final int common_plus_signin_btn_icon_dark = 2130837617;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837618;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837619;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837620;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837621;
        public static final int common_plus_signin_btn_icon_light = 2130837622;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837623;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837624;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837625;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837626;
        public static final int common_plus_signin_btn_text_dark = 2130837627;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837628;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837629;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837630;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837631;
        public static final int common_plus_signin_btn_text_light = 2130837632;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837633;
        public static final int common_plus_signin_btn_text_light_focused = 2130837634;
        public static final int common_plus_signin_btn_text_light_normal = 2130837635;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837636;
        public static final int ic_plusone_medium_off_client = 2130837680;
        public static final int ic_plusone_small_off_client = 2130837681;
        public static final int ic_plusone_standard_off_client = 2130837682;
        public static final int ic_plusone_tall_off_client = 2130837683;
        public static final int places_ic_clear = 2130837719;
        public static final int places_ic_search = 2130837720;
        public static final int powered_by_google_dark = 2130837721;
        public static final int powered_by_google_light = 2130837722;
    }

    public static final class id {
        public static final int adjust_height = 2131623994;
        public static final int adjust_width = 2131623995;
        public static final int android_pay = 2131624038;
        public static final int android_pay_dark = 2131624029;
        public static final int android_pay_light = 2131624030;
        public static final int android_pay_light_with_border = 2131624031;
        public static final int auto = 2131624007;
        public static final int book_now = 2131624022;
        public static final int buyButton = 2131624019;
        public static final int buy_now = 2131624023;
        public static final int buy_with = 2131624024;
        public static final int buy_with_google = 2131624025;
        public static final int cast_notification_id = 2131623940;
        public static final int classic = 2131624032;
        public static final int dark = 2131624008;
        public static final int donate_with = 2131624026;
        public static final int donate_with_google = 2131624027;
        public static final int google_wallet_classic = 2131624033;
        public static final int google_wallet_grayscale = 2131624034;
        public static final int google_wallet_monochrome = 2131624035;
        public static final int grayscale = 2131624036;
        public static final int holo_dark = 2131624013;
        public static final int holo_light = 2131624014;
        public static final int hybrid = 2131623996;
        public static final int icon_only = 2131624004;
        public static final int light = 2131624009;
        public static final int logo_only = 2131624028;
        public static final int match_parent = 2131624021;
        public static final int monochrome = 2131624037;
        public static final int none = 2131623955;
        public static final int normal = 2131623951;
        public static final int place_autocomplete_clear_button = 2131624185;
        public static final int place_autocomplete_powered_by_google = 2131624187;
        public static final int place_autocomplete_prediction_primary_text = 2131624189;
        public static final int place_autocomplete_prediction_secondary_text = 2131624190;
        public static final int place_autocomplete_progress = 2131624188;
        public static final int place_autocomplete_search_button = 2131624183;
        public static final int place_autocomplete_search_input = 2131624184;
        public static final int place_autocomplete_separator = 2131624186;
        public static final int production = 2131624015;
        public static final int sandbox = 2131624016;
        public static final int satellite = 2131623997;
        public static final int selectionDetails = 2131624020;
        public static final int slide = 2131623986;
        public static final int standard = 2131624005;
        public static final int strict_sandbox = 2131624017;
        public static final int terrain = 2131623998;
        public static final int test = 2131624018;
        public static final int wide = 2131624006;
        public static final int wrap_content = 2131624012;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492869;
    }

    public static final class layout {
        public static final int place_autocomplete_fragment = 2130968637;
        public static final int place_autocomplete_item_powered_by_google = 2130968638;
        public static final int place_autocomplete_item_prediction = 2130968639;
        public static final int place_autocomplete_progress = 2130968640;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131165202;
    }

    public static final class string {
        public static final int accept = 2131230801;
        public static final int auth_google_play_services_client_facebook_display_name = 2131230804;
        public static final int auth_google_play_services_client_google_display_name = 2131230805;
        public static final int cast_notification_connected_message = 2131230809;
        public static final int cast_notification_connecting_message = 2131230810;
        public static final int cast_notification_disconnect = 2131230811;
        public static final int common_google_play_services_api_unavailable_text = 2131230750;
        public static final int common_google_play_services_enable_button = 2131230751;
        public static final int common_google_play_services_enable_text = 2131230752;
        public static final int common_google_play_services_enable_title = 2131230753;
        public static final int common_google_play_services_install_button = 2131230754;
        public static final int common_google_play_services_install_text_phone = 2131230755;
        public static final int common_google_play_services_install_text_tablet = 2131230756;
        public static final int common_google_play_services_install_title = 2131230757;
        public static final int common_google_play_services_invalid_account_text = 2131230758;
        public static final int common_google_play_services_invalid_account_title = 2131230759;
        public static final int common_google_play_services_network_error_text = 2131230760;
        public static final int common_google_play_services_network_error_title = 2131230761;
        public static final int common_google_play_services_notification_ticker = 2131230762;
        public static final int common_google_play_services_restricted_profile_text = 2131230763;
        public static final int common_google_play_services_restricted_profile_title = 2131230764;
        public static final int common_google_play_services_sign_in_failed_text = 2131230765;
        public static final int common_google_play_services_sign_in_failed_title = 2131230766;
        public static final int common_google_play_services_unknown_issue = 2131230767;
        public static final int common_google_play_services_unsupported_text = 2131230768;
        public static final int common_google_play_services_unsupported_title = 2131230769;
        public static final int common_google_play_services_update_button = 2131230770;
        public static final int common_google_play_services_update_text = 2131230771;
        public static final int common_google_play_services_update_title = 2131230772;
        public static final int common_google_play_services_updating_text = 2131230773;
        public static final int common_google_play_services_updating_title = 2131230774;
        public static final int common_google_play_services_wear_update_text = 2131230775;
        public static final int common_open_on_phone = 2131230776;
        public static final int common_signin_button_text = 2131230777;
        public static final int common_signin_button_text_long = 2131230778;
        public static final int create_calendar_message = 2131230813;
        public static final int create_calendar_title = 2131230814;
        public static final int decline = 2131230815;
        public static final int place_autocomplete_clear_button = 2131230794;
        public static final int place_autocomplete_search_hint = 2131230795;
        public static final int store_picture_message = 2131230821;
        public static final int store_picture_title = 2131230822;
        public static final int wallet_buy_button_place_holder = 2131230800;
    }

    public static final class style {
        public static final int Theme_AppInvite_Preview = 2131427586;
        public static final int Theme_AppInvite_Preview_Base = 2131427350;
        public static final int Theme_IAPTheme = 2131427587;
        public static final int WalletFragmentDefaultButtonTextAppearance = 2131427595;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131427596;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 2131427597;
        public static final int WalletFragmentDefaultStyle = 2131427598;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130772008, 2130772009, 2130772010};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] CustomWalletTheme = new int[]{2130772055};
        public static final int CustomWalletTheme_windowTransitionStyle = 0;
        public static final int[] LoadingImageView = new int[]{2130772105, 2130772106, 2130772107};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] MapAttrs = new int[]{2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137};
        public static final int MapAttrs_ambientEnabled = 16;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        public static final int[] SignInButton = new int[]{2130772181, 2130772182, 2130772183};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] WalletFragmentOptions = new int[]{2130772345, 2130772346, 2130772347, 2130772348};
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        public static final int[] WalletFragmentStyle = new int[]{2130772349, 2130772350, 2130772351, 2130772352, 2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359};
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
    }
}
