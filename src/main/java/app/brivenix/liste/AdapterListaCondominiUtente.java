/*
 * Feeds a ListView with one row per entry of four parallel string arrays: name, status, image and
 * description. getView inflates or reuses a row layout and finds its four child views. It then
 * hands each array entry to a loader: TitleLoader fills the two TextViews, ImageLoader the
 * ImageView and TextLoader the EditText. The row count comes from the image array, so the other
 * three arrays must be at least as long or getView throws ArrayIndexOutOfBoundsException.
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



public class AdapterListaCondominiUtente extends BaseAdapter {

	private Activity activity;                    
	private String[] dataNome,dataStato,dataImm,dataDescrizione;
	/**
	 * Static, so every instance of this adapter shares one inflater, and each constructor call
	 * reassigns it.
	 */
	private static LayoutInflater inflater=null;
	public TitleLoader titleLoader;
	public ImageLoader imageLoader;
	public TextLoader textLoader;


	public AdapterListaCondominiUtente(Activity a, String[] dNome, String[] dStato, String[] dIm, String[] dDecrizione){
		activity=a;
		dataNome=dNome;
		dataStato=dStato;
		dataImm=dIm;
		dataDescrizione=dDecrizione;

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
		// Returns the position itself rather than a row object; callers use it to index the
		// arrays.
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
			vi = inflater.inflate(R.layout.elem_lista_condomini_utente, null);

		TextView nome = (TextView)vi.findViewById(R.id.nome); 
		TextView stato = (TextView)vi.findViewById(R.id.stato); 
		ImageView image = (ImageView)vi.findViewById(R.id.immagine); 
		EditText descrizione=(EditText)vi.findViewById(R.id.testo); 


		String titolo = dataNome[position];
		titleLoader.DisplayTitle(titolo, nome);

		titleLoader.DisplayTitle(dataStato[position], stato);


		imageLoader.DisplayImage(dataImm[position], image);


		textLoader.DisplayText(dataDescrizione[position],descrizione);


		return vi;
	}
}
