// Stand-in for the result callback of China Mobile's quick login SDK (not served).
package cmccauth;

import org.json.JSONObject;

public interface CmccResultCallback {
    void onResult(JSONObject jObj);
}
