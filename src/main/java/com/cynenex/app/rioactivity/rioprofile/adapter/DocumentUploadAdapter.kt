package com.cynenex.app.rioactivity.rioprofile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynenex.app.R
import com.cynenex.app.model.RioDocument
import com.cynenex.app.rioactivity.rioprofile.fragment.DocumentUploadInterface

/**
 * The restaurant's document types (served by getDocumentList) with the file uploaded for each, if
 * any. The upload button hands the row's document id to the screen, which picks and sends a PDF.
 */
class DocumentUploadAdapter(
    private val context: Context,
    private val list: ArrayList<RioDocument>,
    private val documentUploadInterface: DocumentUploadInterface
) : RecyclerView.Adapter<DocumentUploadAdapter.DocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.document_upload_row_items, parent, false)
        return DocumentViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = list[position]
        holder.name.text =
            if (document.mandatory) context.getString(R.string.account_document_required_name, document.documentName)
            else document.documentName
        holder.description.text = document.documentDescription
        // fileName is empty (or absent) until a file was uploaded for this document
        val fileName: String? = document.fileName
        holder.fileName.text =
            if (fileName.isNullOrEmpty()) context.getString(R.string.account_document_not_uploaded) else fileName
        holder.upload.setOnClickListener { documentUploadInterface.uploadDocument(document.documentId) }
    }

    override fun getItemCount(): Int = list.size

    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.document_name_text)
        val description: TextView = itemView.findViewById(R.id.document_description_text)
        val fileName: TextView = itemView.findViewById(R.id.document_file_text)
        val upload: Button = itemView.findViewById(R.id.document_upload_btn)
    }
}
