package unnamed;

/**
 * The parts of the sale screen whose buttons the operator configures; each is confirmed on its own
 * before its configuration opens.
 */
enum AccessRight {
    PANEL_DOLNY("panel dolny lewy / prawy"),
    PANEL_BOCZNY("panel boczny"),
    PANEL_BOCZNY_ZAMROZONY("panel z zamrożonymi rachunkami"),
    ZAKLADKA_FUNKCYJNA("zakładka funkcyjna"),
    ZAKLADKA_NUMERYCZNA("zakładka numeryczna"),
    ZAKLADKA_KONTRAHENTA("zakładka kontrahenta"),
    ZAKLADKA_SPECJALNA("zakładka specjalna"),
    ZAKLADKA_SZYBKIEJ_SPRZEDAZY("klawisze szybkiej sprzedaży"),
    PARAGON("warstwa wizualna paragonu"),
    PARAGON_SAMOOBSLUGOWY("warstwa wizualna paragonu samoobsługowego");

    final String text;

    AccessRight(String text) {
        this.text = text;
    }
}
