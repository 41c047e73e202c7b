package unnamed;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * What the rationale dialog shows and which permissions it then asks the system for.
 */
public class PermissionDialogConfig {
    final Activity activity;
    final int requestCode;
    final String[] permissions;
    int message;
    int positiveButton;
    int negativeButton;

    private PermissionDialogConfig(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        permissions = builder.permissions;
        message = builder.message;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
    }

    public static class Builder {
        private final Activity activity;
        private final int requestCode;
        private final String[] permissions;
        private int message;
        private int positiveButton;
        private int negativeButton;

        public Builder(Activity activity, int requestCode, String... permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }

        public Builder setMessage(@StringRes int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public PermissionDialogConfig build() {
            return new PermissionDialogConfig(this);
        }
    }
}
