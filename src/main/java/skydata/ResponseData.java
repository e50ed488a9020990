package skydata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A decoded Sky reply handed to an ISkyDataListenerEx: the serial of its request and the values
 * it carried, in order. A table reply (SkyFund commands) fills rows, each a list of cell values,
 * and columnIndexes, each column name's index in a row.
 */
public class ResponseData {
    public int serialNum;
    public List<Object> dataList = new ArrayList<>();
    public List<List<Object>> rows = new ArrayList<>();
    public Map<String, Integer> columnIndexes = new HashMap<>();
}
