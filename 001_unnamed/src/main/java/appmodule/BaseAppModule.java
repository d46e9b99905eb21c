/* The app's Glide module base: Glide's AppGlideModule under the name the first commit uses. */
package appmodule;

import com.bumptech.glide.module.AppGlideModule;

public abstract class BaseAppModule extends AppGlideModule {
}
