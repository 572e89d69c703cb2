package unnamed;

// ustawienia konfiguracyjne
enum MedesaSetting {
// ustawienia interfejsu komunikacyjnego

    ChannelNumber,
    /**
     * Constant names are the setting keys, so renaming one changes the stored key.
     */
    TerminalNumber,
    UsbHidDll,
    // ustawienia wysyłania towarów
    PluCreateMethod,
    PluEnd,
    PluStart,
    PluWhatIsWeighed;
}
// MedesaSetting

// <EOF>
