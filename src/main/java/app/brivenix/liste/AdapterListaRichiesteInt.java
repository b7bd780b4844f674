/*
 * Feeds a ListView with request rows from seven parallel arrays: author, status, title, image,
 * body text, attachment count and comment count. getView reuses or inflates a row. It writes five
 * values through TitleLoader, the image string through ImageLoader and the body text through
 * TextLoader into an EditText. The image array fixes the row count, so the six other arrays must
 * each hold at least that many entries.
 */
package app.brivenix.liste;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivenix.it.R;



public class AdapterListaRichiesteInt extends BaseAdapter {

    private Activity activity;                    
    private String[] dataAutori,dataStato,dataTitolo,dataImm,dataText,dataNAllegati,dataNCommenti;
    /**
     * Static, so one inflater serves all instances, and the latest constructor call decides which
     * Activity it comes from.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
    public ImageLoader imageLoader;
    public TextLoader textLoader;

  
    public AdapterListaRichiesteInt(Activity a, String[] dAutori, String[] dStato, String[] dTitl, String[] dIm, String[] dTxt, String[] dNAlleg, String[] sNComm) {
        activity = a;
        dataAutori=dAutori;
        dataStato=dStato;
        dataTitolo=dTitl;
        dataImm=dIm;
        dataText=dTxt;
        dataNAllegati=dNAlleg;
        dataNCommenti=sNComm;
        
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader=new TitleLoader(activity.getApplicationContext());
        imageLoader=new ImageLoader(activity.getApplicationContext());
        textLoader=new TextLoader(activity.getApplicationContext());
       
    }

    @Override
    public int getCount() {
        return dataImm.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused as is; the lookups below find its existing children and
        // overwrite their contents.
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_richieste_int, null);

        TextView autore = (TextView)vi.findViewById(R.id.autore); 
        TextView stato = (TextView)vi.findViewById(R.id.stato); 
        TextView titolo = (TextView)vi.findViewById(R.id.titolo); 
        ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
        EditText testo = (EditText)vi.findViewById(R.id.testo); 
        TextView allegati = (TextView)vi.findViewById(R.id.nAllegati); 
        TextView commenti = (TextView)vi.findViewById(R.id.nCommenti); 
      
        // All five text fields share one TitleLoader, whose map keeps a separate entry per
        // TextView, so the fields do not clash.
        titleLoader.DisplayTitle(dataAutori[position], autore);
        
        titleLoader.DisplayTitle(dataStato[position], stato);
    
        titleLoader.DisplayTitle(dataTitolo[position], titolo);
    
          imageLoader.DisplayImage(dataImm[position], image);
       
        // The body goes into an EditText, so TextLoader is used here, and its placeholder text
        // differs from TitleLoader's.
        textLoader.DisplayText(dataText[position],testo);
        
        titleLoader.DisplayTitle(dataNAllegati[position], allegati);
    
        titleLoader.DisplayTitle(dataNCommenti[position], commenti);

        return vi;
    }
}
