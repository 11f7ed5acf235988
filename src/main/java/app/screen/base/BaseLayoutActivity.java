/*
 * Base activity that sets the layout from getLayoutId and then calls initViews, so subclasses can
 * look up views there.
 */
package app.screen.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseLayoutActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.getLayoutId());
        this.initViews();
    }
}
