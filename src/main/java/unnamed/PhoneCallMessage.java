/*
 * Builds a call event from a data record's fields. MessagePurpose must exactly match a CallPurpose
 * constant name; otherwise Enum.valueOf throws IllegalArgumentException. StartDate is required,
 * while EndDate is read only when present.
 */
package unnamed;

public class PhoneCallMessage implements PhoneCallEvent {
    private CallPurpose purpose;
    private String phoneNumber;
    private CalendarDate startDate;
    private CalendarDate endDate;

    public PhoneCallMessage(DataRecord record) throws DataException2 {
        purpose = CallPurpose.valueOf(record.getString("MessagePurpose"));
        phoneNumber = record.getString("PhoneNumber");
        startDate = CalendarDates.of(record.getDateValue("StartDate"));

        // When the record has no EndDate field, endDate stays null.
        if (record.hasField("EndDate")) {
            endDate = CalendarDates.of(record.getDateValue("EndDate"));
        }
    }

    @Override
    public CallPurpose getPurpose() {
        return purpose;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
