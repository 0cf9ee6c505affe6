package dtv.pos.framework.email;

import dtv.pos.framework.form.BasicEditModel;

/**
 * Model to store error log file information.
 */
public class ErrorLogModel extends BasicEditModel {

    private static final String FILE_CONTENTS_FIELD = "fileContents";
    private static final String PAGE_NUMBER_FIELD = "pageNumber";

    private static final int NUMBER_LINES_PER_PAGE = 1000;

    private String _fileContents;
    private String _pageNumber;
    private int _currentPageNum = 0;
    /**
     * The line count is read once, at construction, so lines added to the log later are not paged.
     */
    private final int _logFileLineCount = ErrorHelper.getInstance().getLineCount();
    private int _logFilePageCount = _logFileLineCount / NUMBER_LINES_PER_PAGE;

    /**
     * Creates a new instance of ErrorLogModel
     */
    public ErrorLogModel() {
        super();
        // Rounds the page count up. For example, 2500 lines gives 2 full pages plus 500 leftover
        // lines, so 3 pages. An empty log gives 0 pages.
        int leftOverLines = _logFileLineCount % NUMBER_LINES_PER_PAGE;
        _logFilePageCount += leftOverLines > 0 ? 1 : 0;
        addField(FILE_CONTENTS_FIELD, String.class);
        addField(PAGE_NUMBER_FIELD, String.class);
        initializeFieldState();
    }

    /**
     * Accessor for property "atBeginning".
     * @return <code>true</code> if the current page is the last page; <code>false</code> otherwise
     */
    public boolean atBeginning() {
        // Indexes run in reverse of the label. Index count-1 is shown as "Page 1", so with 0 pages
        // this compares against -1 and is never true.
        return _currentPageNum == _logFilePageCount - 1;
    }

    /**
     * Accessor for property "atEnd".
     * @return <code>true</code> if the current page is the first page; <code>false</code> otherwise
     */
    public boolean atEnd() {
        return _currentPageNum == 0;
    }

    /**
     * Accessor for property "fileContents".
     * @return the contents of the file
     */
    public String getFileContents() {
        return _fileContents;
    }
    
    /**
     * Accessor for property "pageNumber".
     * @return the page number associated with the current page
     */
    public String getPageNumber() {
        return _pageNumber;
    }
    
    /**
     * Moves to the next page.
     */
    public void nextPage() {
        // Moving to the next page lowers the index toward 0, which is the highest displayed page
        // number.
        if (_currentPageNum > 0) {
            setValue(FILE_CONTENTS_FIELD, getPage(--_currentPageNum));
            updatePageNumber();
        }
    }

    /**
     * Moves to the previous page.
     */
    public void previousPage() {
        if (_currentPageNum < _logFilePageCount - 1) {
            setValue(FILE_CONTENTS_FIELD, getPage(++_currentPageNum));
            updatePageNumber();
        }
    }

    /**
     * Mutator for property "fileContents".
     * @param argFileContents the contents of the page
     */
    public void setFileContents(String argFileContents) {
        _fileContents = argFileContents;
    }

    /**
     * Mutator for property "pageNumber".
     * @param argPageNumber the new page number
     */
    public void setPageNumber(String argPageNumber) {
        _pageNumber = argPageNumber;
    }

    /**
     * Update the page number
     */
    public void updatePageNumber() {
        // With 3 pages, index 0 shows "Page 3 of 3" and index 2 shows "Page 1 of 3". With an empty
        // log it shows "Page 0 of 0".
        String pageNumLabel = new StringBuilder("Page ").append(_logFilePageCount - _currentPageNum).append(" of ").append(_logFilePageCount).toString();
        setValue(PAGE_NUMBER_FIELD, pageNumLabel);
    }

    /**
     * Loads the given page of the log file.
     * @param argPageNum the page number
     * @return the page string
     */
    protected String getPage(int argPageNum) {
        return ErrorHelper.getInstance().loadPageFromXstoreLogFile(argPageNum, NUMBER_LINES_PER_PAGE, _logFileLineCount);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeFieldValues() {
        // The view opens on index 0, which the label reports as the last page.
        setFileContents(getPage(_currentPageNum));
        updatePageNumber();
        super.initializeFieldValues();
    }

}
