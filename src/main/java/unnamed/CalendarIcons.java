package unnamed;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

/**
 * The icons of the date pickers' calendar buttons: the date and date-time pickers show the
 * calendar's icon too.
 */
class CalendarIcons {

    static final IconSource calendar = ActionKeys.CALENDAR;
    static final IconSource calendarDate = ActionKeys.CALENDAR;
    static final IconSource calendarDateTime = ActionKeys.CALENDAR;
}
