package unnamed;

/** The program that made a kitchen order (column ApplicationType). */
public enum ApplicationType {
    PcPos
}
