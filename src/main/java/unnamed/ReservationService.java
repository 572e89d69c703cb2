package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The hotel system's files: the list of reservations that it writes ([Hotel] ReservationsFile, a
 * line a room: room;guest id;guest name;valid until), and the charges of rooms that the program
 * writes for it ([Hotel] ChargesFile, a line an item: room;guest id;document;date;product;quantity;value).
 */
public final class ReservationService {

    private ReservationService() {
    }

    /** The reservation of the room, or null when the list has none. */
    public static Reservation findByRoom(String room) throws IOException {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(AppContext.getConfigStore().readParamAsStringWithDefault("Hotel", "ReservationsFile", "reservations.txt")),
                    StandardCharsets.UTF_8);
        } catch (NoSuchFileException e) {
            throw new FileNotFoundException(e.getFile());
        }
        for (String line : lines) {
            String[] fields = line.split(";", -1);
            if (fields.length >= 4 && fields[0].trim().equals(room)) {
                return new Reservation(fields[0].trim(), fields[1].trim(), fields[2].trim(), fields[3].trim());
            }
        }
        return null;
    }

    /** Charges the room of the reservation with the items of the WZ of the number and date. */
    public static void saveWz(Reservation reservation, String number, List<?> items, CalendarDate date) throws IOException, PosException {
        StringBuilder charges = new StringBuilder();
        for (Object entry : items) {
            ReceiptItem item = (ReceiptItem) entry;
            charges.append(reservation.getRoomNumber()).append(';').append(reservation.getGuestId()).append(';').append(number).append(';')
                    .append(date).append(';').append(item.getProduct().getCode()).append(';').append(item.getQuantity().format("0.###"))
                    .append(';').append(item.getGrossValue().format("0.00")).append(System.lineSeparator());
        }
        Path file = Paths.get(AppContext.getConfigStore().readParamAsStringWithDefault("Hotel", "ChargesFile", "charges.txt"));
        Files.write(file, charges.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
