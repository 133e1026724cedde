package cn.bmob.fans.utils;

/**
 * The package being paid for: PayAct sets these from the name, date and money extras the VIP and
 * fans dialogs put, and reads them when paying and when saving the Record and Order.
 */
public class PayConfig {
    /** 期限, e.g. "7天", "一年", "永久". */
    public static String PAY_DATE;
    /** 套餐名称. */
    public static String PAY_NAME;
    /** 价格（元）. */
    public static double PAY_MONEY;
}
