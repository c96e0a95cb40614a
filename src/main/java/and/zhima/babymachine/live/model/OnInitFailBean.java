/*
 * Declares no fields, so it carries no payload data.
 */
package and.zhima.babymachine.live.model;

public class OnInitFailBean {

}
