/*
 * Declares an empty class with no fields or methods.
 */
package and.zhima.babymachine.live.model;

public class CantUseBean {
}
