/* Stages of the native (V2Ray core) work recorded in the process's diagnostics context. */
package unnamed;

public enum NativeStage {
    PROCESS_START,
    CORE_START,
    CORE_RUNNING,
    CORE_STOP,
    DELAY_TEST,
    GO_CAPTURE,
    DISCOVERY_READY,
    DISCOVERY_DESTROY,
    NETWORK_SWITCH,
    PROBE_QUEUED,
    CONFIG_BUILD,
    NATIVE_PROBE,
    PROBE_EXCEPTION,
    PROBE_RESULT,
    CANCEL_ALL
}
