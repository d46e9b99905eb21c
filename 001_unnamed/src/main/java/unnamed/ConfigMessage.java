/*
 * Holds a generated lite protocol-buffer message with repeated sample, event, pending, extra and
 * detail lists, several string and nested config fields, and a presence bit field. One default
 * instance is built in the static block and is the template for builders and for the values
 * returned by s. Lists start as the shared empty list and are swapped for mutable copies only when
 * a setter first writes to them. The nested config getters fall back to default instances instead
 * of returning null.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage extends e65 {
    private boolean enabled;

    public EventEntry getEvent(int i) {
        return (EventEntry) this.eventList.get(i);
    }

    public List getPendingList() {
        return this.pendingList;
    }

    public List getExtraList() {
        return this.extraList;
    }

    public int getExtraCount() {
        return this.extraList.size();
    }

    public ProtoList getDetailList() {
        return this.detailList;
    }

    public String getHeaderName() {
        return this.headerName;
    }

    private static final ConfigMessage defaultInstance;
    private LatencyConfig latencyConfig;
    private BandwidthConfig bandwidthConfig;

    private SamplingConfig samplingConfig;
    private LimitConfig limitConfig;
    private ReportConfig reportConfig;

    public static ConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static ConfigMessageBuilder newBuilder() {
        // Builders come from the shared default instance, which class initialization creates
        // before any static method runs.
        return (ConfigMessageBuilder) defaultInstance.j();
    }

    public int getEventCount() {
        return this.eventList.size();
    }

    public void clearPending() {
        // Replaces the reference with the shared empty list instead of clearing in place, so a
        // list handed out earlier by getPendingList keeps its contents.
        this.pendingList = ProtoUtils.EMPTY_LIST;
    }

    public void clearExtra() {
        this.extraList = ProtoUtils.EMPTY_LIST;
    }

    // Proto-lite dispatch, selected by method kind.
    @Override
    public Object s(int i) {
        // Shifts the kind by one, so kind 3 yields the message-info object, 4 a new instance, 5 a
        // builder, 6 the default instance and 7 the value from the superclass lookup; kind 2 and
        // any other value return null.
        switch (i - 1) {
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", "", SampleEntry.class, "", EventEntry.class, "", PendingEntry.class, "", "", "", ExtraEntry.class, "", DetailEntry.class, "", "", "", "", "", "", "", ""};
                ConfigMessage configMessage = defaultInstance;
                return new j75(configMessage, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                return e65.m(ConfigMessage.class);
        }
        return null;
    }

    public void setSample(int i, SampleEntry sample) {
        ProtoList list = this.sampleList;
        // Copy-on-write: an immutable list is replaced by a mutable copy whose capacity is twice
        // its size, so 3 elements give capacity 6, before set runs. The index must still be below
        // the current size.
        if (!((ProtoListBase) list).isMutable) {
            ProtoList protoList = list.mutableCopyWithCapacity(list.size() << 1);
            this.sampleList = protoList;
            list = protoList;
        }
        list.set(i, sample);
    }

    public void setEvent(int i, EventEntry event) {
        ProtoList list = this.eventList;
        if (!((ProtoListBase) list).isMutable) {
            ProtoList protoList = list.mutableCopyWithCapacity(list.size() << 1);
            this.eventList = protoList;
            list = protoList;
        }
        list.set(i, event);
    }

    private int bitField0;
    private int sampleCount;

    public ProtoList getSampleList() {
        return this.sampleList;
    }

    private String label = "";
    public boolean hasReportConfig() {
        // Bit 128 marks the report config as present; in the other has methods bits 1, 2 and 512
        // mark the timestamp, the label and the limit config.
        return (this.bitField0 & 128) != 0;
    }

    public boolean hasLimitConfig() {
        return (this.bitField0 & 512) != 0;
    }

    public SamplingConfig getSamplingConfig() {
        SamplingConfig samplingConfig = this.samplingConfig;
        // An unset field yields SamplingConfig's default instance, so callers never receive null
        // here.
        return samplingConfig == null ? SamplingConfig.getDefaultInstance() : samplingConfig;
    }

    public LimitConfig getLimitConfig() {
        LimitConfig limitConfig = this.limitConfig;
        return limitConfig == null ? LimitConfig.getDefaultInstance() : limitConfig;
    }

    public IntProtoList getUnknownFields() {
        return this.unknownFields;
    }

    private ProtoList sampleList = ProtoUtils.EMPTY_LIST;
    private ProtoList eventList = ProtoUtils.EMPTY_LIST;
    private ProtoList pendingList = ProtoUtils.EMPTY_LIST;
    private String ownerId = "";
    private ProtoList extraList = ProtoUtils.EMPTY_LIST;
    private ProtoList detailList = ProtoUtils.EMPTY_LIST;
    private String headerName = "";
    private String tagName = "";
    private IntProtoList unknownFields = IntArrayProtoList.EMPTY;
    private long timeMillis;
    public boolean hasTimestamp() {
        return (this.bitField0 & 1) != 0;
    }

    public long getTimeMillis() {
        return this.timeMillis;
    }

    public boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public String getLabel() {
        return this.label;
    }

    public int getSampleCount() {
        return this.sampleList.size();
    }

    public SampleEntry getSample(int i) {
        return (SampleEntry) this.sampleList.get(i);
    }

    static {
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        e65.o(ConfigMessage.class, configMessage);
    }
}
