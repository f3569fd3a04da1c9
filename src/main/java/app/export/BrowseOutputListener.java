package app.export;

/**
 * Lets the user pick where the .xml and the PNG files are saved, as SavePathListener does for the
 * PRTL export.
 */
final class BrowseOutputListener extends SavePathListener {

    BrowseOutputListener(XmlExportDialog dialog) {
        super(dialog, dialog.outputPathField);
    }
}
