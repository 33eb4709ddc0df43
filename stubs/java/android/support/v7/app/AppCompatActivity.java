// Stand-in for support v7's AppCompatActivity: the support-v4 FragmentActivity with nothing added.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
