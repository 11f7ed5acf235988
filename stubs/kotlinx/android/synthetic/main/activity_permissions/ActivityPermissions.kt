// Stand-in for the Kotlin Android Extensions plugin's synthetic view accessors for layout activity_permissions.
package kotlinx.android.synthetic.main.activity_permissions

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.selveria.doubletap.lock.unlock.utils.views.TextViewPlus
import com.selveria.lock.unlock.R

/**
 * Looks the view up on every read, unlike the plugin, which caches it.
 */
val Activity.banner_container_permissions: LinearLayout?
    get() = findViewById(R.id.banner_container_permissions)

val Activity.tv_permission_mandatory: TextViewPlus?
    get() = findViewById(R.id.tv_permission_mandatory)

val Activity.recyclerview_permissions: RecyclerView?
    get() = findViewById(R.id.recyclerview_permissions)

val Activity.toolbar_permissions: Toolbar?
    get() = findViewById(R.id.toolbar_permissions)
