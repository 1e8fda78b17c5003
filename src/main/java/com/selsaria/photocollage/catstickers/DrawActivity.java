package com.selsaria.photocollage.catstickers;

import android.support.v7.app.AppCompatActivity;

public class DrawActivity extends AppCompatActivity {
}
