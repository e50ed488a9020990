/*
 * Reuses PushClickActivity's click handling, reading the JSON payload from the "ext" intent extra.
 */
package windinfo.android.push;

public class HonorPushClickActivity extends PushClickActivity {

  @Override
  public String getExtraKey() {
    return "ext";
  }

}
