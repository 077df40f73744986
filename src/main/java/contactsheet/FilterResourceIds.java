package contactsheet;

/**
 * Layout resource ids of the contact bottom sheet, taken from the generated R.
 */
public abstract class FilterResourceIds {
    public static int bottom_contact_sheet_view_holder = com.ralvenex.collaboration_chat.R.layout.bottom_contact_sheet_view_holder;
}
