/*
 * Activities extending this play one fixed pair of enter and exit animation resources on opening
 * and another pair when finishing.
 */
package app.ui.base;

import android.os.Bundle;

public abstract class FirstTransitionActivity extends BaseActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130772022, 2130772025);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(2130772023, 2130772024);
    }
}
