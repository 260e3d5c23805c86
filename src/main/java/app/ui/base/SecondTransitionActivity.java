/*
 * Applies one pair of enter and exit animation resources when the activity is created and a
 * different pair when it finishes.
 */
package app.ui.base;

import android.os.Bundle;

public abstract class SecondTransitionActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771981, 2130771980);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(2130771982, 2130771981);
    }
}
