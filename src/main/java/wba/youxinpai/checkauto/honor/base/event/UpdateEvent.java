/*
 * Empty marker event type with no data, recognised through EventInterface.
 */
package wba.youxinpai.checkauto.honor.base.event;

import wba.youxinpai.checkauto.honor.base.util.EventInterface;

public class UpdateEvent implements EventInterface {
}
