/*
 * Applies the same pair of enter and exit animation resources both when the activity is created
 * and when it finishes.
 */
package app.ui.base;

import android.os.Bundle;

public abstract class ThirdTransitionActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771999, 2130772000);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(2130771999, 2130772000);
    }
}
