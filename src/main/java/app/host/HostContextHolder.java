/*
 * Exposes a host's Context and whether that host is finishing.
 */
package app.host;

import android.content.Context;

public interface HostContextHolder {

	public Context getContext();

	public boolean isFinishing();

}
