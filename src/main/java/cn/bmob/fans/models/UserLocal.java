package cn.bmob.fans.models;

/**
 * Plain copy of an order's payUser pointer (class name and objectId) for orders.json.
 */
public class UserLocal {

    String className;
    String objectId;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
