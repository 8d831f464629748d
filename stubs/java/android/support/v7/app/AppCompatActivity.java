package android.support.v7.app;

/** Stand-in for the support library's AppCompatActivity: a plain Activity. */
public class AppCompatActivity extends android.app.Activity {
}
