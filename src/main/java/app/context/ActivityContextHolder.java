/*
 * Exposes an activity's Context and whether that activity is finishing.
 */
package app.context;

import android.content.Context;

public interface ActivityContextHolder {

	public Context getContext();

	public boolean isFinishing();

}
