/*
 * Declares an empty class with no members or behavior.
 */
package cn.bmob.feeds.act;

public class FeedsFunctionEntranceView {
}
