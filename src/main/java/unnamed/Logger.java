package unnamed;

/**
 * Where the exchange engine's messages go (LogForwarder hands them to a LogSink): the messages of
 * the log sink under the engine's own name.
 */
public interface Logger extends LogSink {
}
