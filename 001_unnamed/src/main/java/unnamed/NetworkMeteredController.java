/*
 * Controller bound to a TrackerHolder through BaseController; it adds only a log tag created by
 * LogUtil.
 */
package unnamed;

public final class NetworkMeteredController extends BaseController {
   public static final String TAG = LogUtil.createTag("NetworkMeteredCtrlr");

   public NetworkMeteredController(TrackerHolder tracker) {
      super(tracker);
   }
}
