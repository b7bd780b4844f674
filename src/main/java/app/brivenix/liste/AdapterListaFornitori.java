/*
 * Feeds a ListView with supplier rows built from four parallel arrays: name, offers text, image
 * and description. Each getView call reuses or inflates the row layout. It routes the name and
 * offers strings through TitleLoader, the image string through ImageLoaderB and the description
 * through TextLoader, and each loader sets its view at once and may update it later. The image
 * array sets the row count, so the other arrays need at least that many elements.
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




public class AdapterListaFornitori extends BaseAdapter {

    private Activity activity;                    
    private String[] dataNome,dataOfferte,dataImm,dataDescr;
    /**
     * Static and shared by all instances; the most recent constructor call sets it.
     */
    private static LayoutInflater inflater=null;
    public TitleLoader titleLoader;
    public ImageLoaderB imageLoader;
    public TextLoader textLoader;

    public AdapterListaFornitori(Activity a, String[] dNome, String[] dOfferte, String[] dIm, String[] dDescr){
        activity=a;
        dataNome=dNome;
        dataOfferte=dOfferte;
        dataImm=dIm;
        dataDescr=dDescr;
        
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleLoader=new TitleLoader(activity.getApplicationContext());
        imageLoader=new ImageLoaderB(activity.getApplicationContext());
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
        // Inflates only when the list offers no recycled row; a recycled row keeps its views and
        // only gets new strings below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.elem_lista_fornitori, null);

        TextView nome = (TextView)vi.findViewById(R.id.txtFornitore); 
        TextView offerte = (TextView)vi.findViewById(R.id.txtOfferte); 
        ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
        EditText descrizione=(EditText)vi.findViewById(R.id.descrizione); 
     
       
        String titolo = dataNome[position];
        titleLoader.DisplayTitle(titolo, nome);
    
        titleLoader.DisplayTitle(dataOfferte[position], offerte);
      
   
          imageLoader.DisplayImage(dataImm[position], image);
   
        
        
        
       textLoader.DisplayText(dataDescr[position],descrizione);   
        

        return vi;
    }
}
