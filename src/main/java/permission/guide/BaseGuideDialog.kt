/*
 * Empty open DialogFragment base that PermissionGuideDialog extends.
 */
package permission.guide

import android.support.v4.app.DialogFragment

open class BaseGuideDialog : DialogFragment() {
}
