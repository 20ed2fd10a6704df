package dev.melnotra.internal;

import androidx.appcompat.app.AppCompatActivity;

/** The AndroidX base of the launcher's activities (result launchers, lifecycle scope, AlertDialogs, Material widgets). */
public class BaseActivity extends AppCompatActivity {
}
