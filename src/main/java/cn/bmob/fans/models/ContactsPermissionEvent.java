/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package cn.bmob.fans.models;

public class ContactsPermissionEvent {

}
