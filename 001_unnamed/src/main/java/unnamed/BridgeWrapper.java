/*
 * Builder-style front for the BridgeRecord held in instance: every mutator first calls
 * copyOnWrite() and then applies exactly one change to the record, while getters read the record
 * directly without that call. Items are edited by index through setItem, setItemWrapped,
 * removeItem and clearItems, or appended with addItemWrapped; builder arguments are built at call
 * time before they are stored.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BridgeWrapper extends MessageBase {
  public BridgeWrapper(MessageInstance defaultInstance) {
    super(defaultInstance);
  }

  public final void clearAll() {
    // Any new mutator must keep this order, copyOnWrite() before the change, as every method here
    // that alters the record does.
    copyOnWrite();
    ((BridgeRecord) instance).clearAll();
  }

  public final void setDeviceName(String str) {
    copyOnWrite();
    ((BridgeRecord) instance).setDeviceName(str);
  }

  public final void setRegion(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setRegion(value);
  }

  public final void setItems(ArrayList arrayList) {
    copyOnWrite();
    ((BridgeRecord) instance).setItems(arrayList);
  }

  public final void setTitle(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setTitle(value);
  }

  public final void setMode(int i) {
    copyOnWrite();
    ((BridgeRecord) instance).setMode(i);
  }

  public final void resetState() {
    copyOnWrite();
    ((BridgeRecord) instance).resetState();
  }

  public final void setToken(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setToken(value);
  }

  public final void setStartTime(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setStartTime(value);
  }

  public final void setHost(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setHost(value);
  }

  public final void setPort(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setPort(value);
  }

  public final void setTimeout(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setTimeout(value);
  }

  public final List getItems() {
    // Returns a read-only view, so callers change items only through the mutators of this class.
    return Collections.unmodifiableList(((BridgeRecord) instance).getItems());
  }

  /**
   * Read-only accessors such as this one and getItem skip copyOnWrite().
   */
  public final int getCount() {
    return ((BridgeRecord) instance).getCount();
  }

  public final BridgeItem getItem(int index) {
    return ((BridgeRecord) instance).getItem(index);
  }

  public final void setItem(int index, BridgeItem item) {
    copyOnWrite();
    ((BridgeRecord) instance).setItem(index, (BridgeItem) item);
  }

  public final void setItemWrapped(int index, BridgeItemBuilder item) {
    // Builds the builder's current state and stores the result at index, replacing what was there.
    copyOnWrite();
    ((BridgeRecord) instance).setItem(index, (BridgeItem) item.build());
  }

  public final void addItemWrapped(BridgeItemBuilder item) {
    // Like setItemWrapped, but appends the built item instead of replacing one by index.
    copyOnWrite();
    ((BridgeRecord) instance).addItem((BridgeItem) item.build());
  }

  public final void removeItem(int index) {
    copyOnWrite();
    ((BridgeRecord) instance).removeItem(index);
  }

  public final void setConfig(BridgeConfigBuilder config) {
    // The config builder is built at call time, as item builders are.
    copyOnWrite();
    ((BridgeRecord) instance).setConfig((BridgeConfig) config.build());
  }

  public final void setUpdateTime(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setUpdateTime(value);
  }

  /**
   * Distinct from clearAll() and resetState(); this goes to the record's own clearItems().
   */
  public final void clearItems() {
    copyOnWrite();
    ((BridgeRecord) instance).clearItems();
  }

  public final void setLimit(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setLimit(value);
  }

  /**
   * start() and stop() change the record as well, so they also go through copyOnWrite().
   */
  public final void start() {
    copyOnWrite();
    ((BridgeRecord) instance).start();
  }

  public final void stop() {
    copyOnWrite();
    ((BridgeRecord) instance).stop();
  }

  public final void sendDeviceModel() {
    String model = Build.MODEL;
    copyOnWrite();
    ((BridgeRecord) instance).sendDeviceModel();
  }

  public final void setLabel(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setLabel(value);
  }

  public final void setFlags(int value) {
    copyOnWrite();
    ((BridgeRecord) instance).setFlags(value);
  }

  public final void setSource(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setSource(value);
  }

  public final String getName() {
    return ((BridgeRecord) instance).getName();
  }

  public final void setOwner(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setOwner(value);
  }

  public final void setCategory(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setCategory(value);
  }

  public final void setDelay(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setDelay(value);
  }

  public final void setNote(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setNote(value);
  }

  public final void setEnabled(boolean value) {
    copyOnWrite();
    ((BridgeRecord) instance).setEnabled(value);
  }

  public final void setUrl(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setUrl(value);
  }

  public final void setInterval(long value) {
    copyOnWrite();
    ((BridgeRecord) instance).setInterval(value);
  }

  public final void setRetries(int value) {
    copyOnWrite();
    ((BridgeRecord) instance).setRetries(value);
  }

  public final void setAlias(String value) {
    copyOnWrite();
    ((BridgeRecord) instance).setAlias(value);
  }

  /**
   * commit() also calls copyOnWrite() first, like every other change.
   */
  public final void commit() {
    copyOnWrite();
    ((BridgeRecord) instance).commit();
  }
}
