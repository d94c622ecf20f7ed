package com.MITAVO;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionUtilTest {
  /**
   * List numbers are written as doubles, because arrays bring numbers back as doubles. Nulls
   * survive at any depth.
   */
  @Test
  public void nestedMapsAndListsRoundTrip() {
    Map<String, Object> inner = new HashMap<>();
    inner.put("flag", true);
    inner.put("none", null);
    inner.put("list", Arrays.<Object>asList("x", 2.5, Arrays.<Object>asList(1.0, null)));
    Map<String, Object> map = new HashMap<>();
    map.put("count", 3);
    map.put("ratio", 0.5);
    map.put("inner", inner);

    assertEquals(map, ConversionUtil.toMap(ConversionUtil.toWritableMap(map)));
  }

  @Test
  public void arrayNumbersBecomeDoublesAndUnwrittenTypesAreSkipped() {
    Map<String, Object> map = new HashMap<>();
    map.put("list", Arrays.<Object>asList(3));
    map.put("long", 4L);

    Map<String, Object> back = ConversionUtil.toMap(ConversionUtil.toWritableMap(map));

    assertEquals(Arrays.<Object>asList(3.0), back.get("list"));
    assertEquals(false, back.containsKey("long"));
  }

  @Test
  public void transferCopiesNestedValuesAndNumbersAsDoubles() {
    WritableNativeMap from = new WritableNativeMap();
    from.putInt("n", 7);
    WritableNativeMap nested = new WritableNativeMap();
    nested.putString("s", "v");
    from.putMap("m", nested);
    WritableMap to = new WritableNativeMap();

    ConversionUtil.transferToWritableMap("n", from, to);
    ConversionUtil.transferToWritableMap("m", from, to);
    ConversionUtil.transferToWritableMap("absent", from, to);

    assertEquals(7.0, to.toHashMap().get("n"));
    assertEquals("v", to.getMap("m").getString("s"));
    assertEquals(false, to.hasKey("absent"));
  }
}
