package skydata;

import java.util.ArrayList;
import java.util.List;

/**
 * A decoded Sky reply handed to an ISkyDataListenerEx: the serial of its request and the values
 * it carried, in order.
 */
public class ResponseData {
    public int serialNum;
    public List<Object> dataList = new ArrayList<>();
}
