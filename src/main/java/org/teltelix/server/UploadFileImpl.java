/*
 * Treats every request to this servlet as a multipart upload into the web application's
 * uploads/products folder. service resolves that folder, doUploadAdd sets UTF-8 and creates it,
 * then saveFiletoServer parses the parts with Apache Commons FileUpload and writes each file part
 * under its base name. Form fields are ignored, and outcomes show only in the status: 400 for an
 * unparsable request, 403 for a refused page file, 500 for a failed write.
 */
package org.teltelix.server;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.ObjectUtils;

public class UploadFileImpl extends HttpServlet {

	/**
	 * Per-file limit of 100 MiB (100 × 1024 × 1024 bytes), applied with setFileSizeMax.
	 */
	private int maxPostSize = 104857600;

	/**
	 * Set by service at the start of each request, before doUploadAdd reads it.
	 */
	private String uploadPath;

	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		uploadPath = request.getRealPath("/uploads/products/");
		this.doUploadAdd(request, response);

	}
	
	private void logger(String info) {
		System.out.println(info);
	}
	
	private void doUploadAdd(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		logger("begin to upload");
		try {
			// Must be set before the body is parsed so multipart names decode as UTF-8.
			request.setCharacterEncoding("UTF-8");
			// 先检查上传的文件目录存在不存在
			makeDir(uploadPath);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 文件先保存在服务器内存，再保存到文件系统中
		saveFiletoServer(request, response, uploadPath);
	}
	/**
	 * 待完善：目前只解析并记录要删除的文件（夹）名
	 */
	private void doUploadDelete(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		String dirtyStr = "";
		try {
			if (request.getParameter("dirtyStr") != null) {
				dirtyStr = URLDecoder.decode(request
						.getParameter("dirtyStr"), "utf-8");
				logger("删除的文件（夹）为:" + dirtyStr);
			}
		} catch (Exception e) {
			logger(e.getMessage());
		}
	}

	private void saveFiletoServer(HttpServletRequest request,
			HttpServletResponse response, String uploadPath) {
		response.setContentType("text/html; charset=UTF-8");
		// 使用 Apache 文件上传组件处理文件上传步骤
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// 设置内存临界值 - 超过后将产生临时文件并存储于临时目录中
		factory.setSizeThreshold(4096);

		// 创建一个新的文件上传处理程序
		ServletFileUpload upload = new ServletFileUpload(factory);
		// 设置最大上传的文件大小
		upload.setFileSizeMax(maxPostSize);
		// 解析获取的文件 请求
		logger("request========" + ObjectUtils.toString(request));
		List fileItems = null;
		try {
			// A part over maxPostSize makes parsing throw, handled below as 400, so nothing from
			// that request is written.
			fileItems = upload.parseRequest(request);
			logger("============" + ObjectUtils.toString(fileItems));
			// 处理上传的文件
			Iterator iter = fileItems.iterator();
			while (iter.hasNext()) {
				FileItem item = (FileItem) iter.next();
				log(item.toString());
				if (!item.isFormField()) {
					String name = item.getName();
					logger("上传的文件名 = " + name);
					// 只保留文件名本身，防止路径穿越
					if (name != null) {
						name = new File(name).getName();
					}
					// 上传目录在网站目录下，服务器会执行的JSP文件不保存
					if (name != null && name.toLowerCase().matches(".*\\.(jsp|jspf|jspx|xsp)")) {
						logger("拒绝保存的文件 = " + name);
						response.setStatus(HttpServletResponse.SC_FORBIDDEN);
						// Refusing one file does not stop the loop; later files are still saved,
						// and a later failed write would change the status to 500.
						continue;
					}
					try {
						// getRealPath 返回的目录不带结尾的分隔符
						item.write(new File(uploadPath, name));
					} catch (Exception ex) {
						logger(ex.getMessage());
						response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					}
				}
			}
		} catch (FileUploadException ex1) {
			logger("FileUploadException->" + ex1.getMessage());
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}
	}

	/*
	 * 如果不存在路径则创建之
	 */

	private boolean makeDir(String uploadPath) {
		boolean isOK = false;
		try {
			try {
				File file = new File(uploadPath);
				// The mkdirs result is ignored, so true is returned whenever nothing throws,
				// including when the folder already exists.
				file.mkdirs();
				isOK = true;
			} catch (Exception e) {
				isOK = false;
			}
		} catch (Throwable e) {
		} finally {
			return isOK;
		}
	}

	/**
	 * 按逗号分隔的目录名，逐个在上传路径下创建目录
	 */
	private boolean makeDirs(String uploadPath, String newDocStr) {
		boolean isOK = false;
		try {
			try {
				// Names are concatenated straight onto uploadPath, so it must already end with a
				// separator for them to land inside it; an empty newDocStr still yields one empty
				// name.
				String temp[] = newDocStr.split(",");
				for (int i = 0; i < temp.length; i++) {
					File file = new File(uploadPath
							+ temp[i] + "\\");
					file.mkdirs();
				}
				isOK = true;
			} catch (Exception e) {
				isOK = false;
			}
		} catch (Throwable e) {
		} finally {
			return isOK;
		}

	}
}
