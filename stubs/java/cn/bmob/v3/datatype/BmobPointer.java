/*
 * Stand-in for the Bmob backend SDK (cn.bmob.v3): a pointer column value, a row of a table by
 * objectId (stored in rows as {"__type":"Pointer","className":...,"objectId":...}).
 */
package cn.bmob.v3.datatype;

import java.io.Serializable;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

public class BmobPointer implements Serializable {

    private final String className;
    private final String objectId;

    public BmobPointer(BmobObject object) {
        this(object instanceof BmobUser ? "_User" : object.getClass().getSimpleName(), object.getObjectId());
    }

    public BmobPointer(String className, String objectId) {
        this.className = className;
        this.objectId = objectId;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }
}
