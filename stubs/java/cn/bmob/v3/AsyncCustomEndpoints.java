/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): cloud functions of the in-process backend
 * (see Bmob). "sum" adds params.perInviteNum to remainFansNum (unset counts 0) of the _User row
 * params.objectId and answers the new total; any other name answers an error.
 */
package cn.bmob.v3;

import org.json.JSONObject;

import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

public class AsyncCustomEndpoints {

    public void callEndpoint(String name, JSONObject params, final CloudCodeListener listener) {
        Object result = null;
        BmobException error = null;
        synchronized (Bmob.class) {
            if ("sum".equals(name)) {
                String objectId = params.optString("objectId");
                Map<String, Object> row = Bmob.find("_User", "objectId", objectId);
                if (row == null) {
                    error = new BmobException(101, "object not found for " + objectId);
                } else {
                    Object old = row.get("remainFansNum");
                    Integer total = (old == null ? 0 : ((Number) old).intValue()) + params.optInt("perInviteNum");
                    row.put("remainFansNum", total);
                    Bmob.persist();
                    result = total;
                }
            } else {
                error = new BmobException(404, "cloud function not found: " + name);
            }
        }
        final Object o = result;
        final BmobException e = error;
        Bmob.post(() -> listener.done(o, e));
    }
}
