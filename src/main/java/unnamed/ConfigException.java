package unnamed;

/**
 * Исключение, информирующее о проблемах с хранилищем конфигурационных
 * настроек.
 *
 */
public class ConfigException extends Exception
{

    //Конструктор
    public ConfigException(String msg, Throwable cause)
    {
        // Keeps the cause so the underlying storage failure stays in the stack trace.
        super(msg, cause);
    }
}
