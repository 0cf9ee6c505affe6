package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.ListData;
import com.micros_retail.xm.cheetah.data.field.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * Pair of telling Cheetah what to display: {@link #fields} and the (optional) {@link #listData} controlling the
 * presentation and input of fields which may have lists.
 *
 */
public class FieldData {
    public List<Field> fields;
    public ListData listData;

    public FieldData() {
        super();
        this.fields = new ArrayList<Field>();
        // listData stays null unless a caller sets it, since it is optional.
        this.listData = null;
    }
}
