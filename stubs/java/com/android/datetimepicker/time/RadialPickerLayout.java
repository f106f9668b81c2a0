package com.android.datetimepicker.time;

/**
 * Stand-in for the time picker library's dial view (outside code); the framework's picker takes
 * its place, so none is handed to listeners.
 */
public class RadialPickerLayout {
}
