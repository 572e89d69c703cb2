package unnamed;

/**
 * Интерфейс доступа к хранилищу конфигурационных настроек.
 *
 */
public interface ConfigStore {

    /**
     * Блокирует / Разблокирует доступ к хранилищу конфигурации
     */
    public void setEnabled(boolean blocked);

    /**
     * Добавляет конфигурационную настройку в хранилище.<br>
     * @param pathToNode - путь к вершине
     * @param proName - имя опции
     * @param proVal - значение опции
     */
    public void write(String pathToNode, String proName,
                      String proVal) throws ConfigException;

    /**
     * Читает конфигурационную настройку из хранилища.
     * @param pathToNode - путь к вершине
     * @param proName - имя опции
     * @return - значение опции
     */
    public String read(String pathToNode, String proName)
            throws ConfigException;

    default String getValue(String pathToNode, String proName) throws ConfigException {
        return read(pathToNode, proName);
    }

    /**
     * Удаляет конфигурационную настройку
     * из хранилища
     * @param pathToNode - путь к вершине
     * @param opName - имя опции
     */
    public void remove(String pathToNode, String opName)
            throws ConfigException;

    /**
     * @param srcNodePath - путь к вершине с параметрами
     * @param dxtNodePath - путь к вершине, куда нужно перенести
     */
    public void move(String srcNodePath, String dxtNodePath)
            throws ConfigException;
}
