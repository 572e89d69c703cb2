package unnamed;

/**
 * The kinds of a product's notes in the PC-Market database (table ProductNote, column NoteType):
 * the description, the ten parts of the gastronomy attributes, the service, the kitchen printers,
 * the dish by weight, the set as a recipe, the gastronomy and catering services and the split
 * payment flag.
 */
enum NoteColumn {
    kolnotNotatki(1), kolnotAtrGastro0(2), kolnotAtrGastro1(3), kolnotAtrGastro2(4), kolnotAtrGastro3(5),
    kolnotAtrGastro4(6), kolnotAtrGastro5(7), kolnotAtrGastro6(8), kolnotAtrGastro7(9), kolnotAtrGastro8(10),
    kolnotAtrGastro9(11), kolnotGastroSerwis(12), kolnotNrDrukarek(13), kolnotDanieNaWage(14),
    kolnotZestawJakoReceptura(15), kolnotUslugaGastronomiczna(16), kolnotUslugaCateringowa(17), kolnotPodlegaMPP(18);

    private final int id;

    NoteColumn(int id) {
        this.id = id;
    }

    int getId() {
        return id;
    }
}
