/*
 * Feeds a ListView with member rows from three parallel arrays: name, image and description.
 * getView reuses or inflates a row, then sends the name to TitleLoader, the image string to
 * ImageLoaderC and the description to TextLoader, and each writes into its matching child view.
 * The row count is the image array's length, so the name and description arrays must be at least
 * that long.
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



public class AdapterListaMembri extends BaseAdapter {

    private Activity activity;                    
    private String[] dataNome,dataImm,dataDescrizione;
    /**
     * Shared across instances because it is static; each new adapter overwrites it.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
    public ImageLoaderC imageLoader;
    public TextLoader textLoader;

    public AdapterListaMembri(Activity a, String[] dNome, String[] dIm, String[] dDecrizione){
        activity=a;
        dataNome=dNome;
        dataImm=dIm;
        dataDescrizione=dDecrizione;
        
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader=new TitleLoader(activity.getApplicationContext());
        imageLoader=new ImageLoaderC(activity.getApplicationContext());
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
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_membri, null);

        TextView nome = (TextView)vi.findViewById(R.id.nome); 
        ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
        EditText descrizione=(EditText)vi.findViewById(R.id.testo); 
     
       
        String titolo = dataNome[position];
        // TitleLoader records this view against the new string first, so a pending task for the
        // view's previous string is skipped.
        titleLoader.DisplayTitle(titolo, nome);
    
          imageLoader.DisplayImage(dataImm[position], image);
   
        
        
        
       textLoader.DisplayText(dataDescrizione[position],descrizione);   
        

        return vi;
    }
}
